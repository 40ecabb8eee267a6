/*
 * Argument of WebService.searchGoods; it adds no fields to the base request.
 */
package com.elreza.appfactory.dto;

public class RequestSearchGoodsDto extends BaseRequestDto {
}
