/*
 * Argument of WebService.login; it adds no fields to the base request.
 */
package com.elreza.appfactory.dto;

public class RequestLoginDto extends BaseRequestDto {
}
