/*
 * Argument of WebService.submitOrderForm; it adds no fields to the base request.
 */
package com.elreza.appfactory.dto;

public class RequestSaveOrderDto extends BaseRequestDto {
}
