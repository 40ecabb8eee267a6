/*
 * Argument of WebService.ClientUpdate; it adds no fields to the base request.
 */
package com.elreza.appfactory.dto;

public class RequestClientUpdateDto extends BaseRequestDto {
}
