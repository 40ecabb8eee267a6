/*
 * Request type that declares nothing beyond what BaseRequestDto provides.
 */
package com.elreza.appfactory.dto;

public class RequestSendErrorMessageDto extends BaseRequestDto {
}
