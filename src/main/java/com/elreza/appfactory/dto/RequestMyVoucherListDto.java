/*
 * Argument of WebService.GetMyVoucherListDto; it adds no fields to the base request.
 */
package com.elreza.appfactory.dto;

public class RequestMyVoucherListDto extends BaseRequestDto {
}
