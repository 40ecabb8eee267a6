/*
 * Returned by WebService.GetGoodOrderInfo; holds only the inherited ret code.
 */
package com.elreza.appfactory.dto;

public class GoodsOrderInfoDto extends BaseDto {
}
