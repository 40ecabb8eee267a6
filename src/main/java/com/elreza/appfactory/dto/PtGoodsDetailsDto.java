/*
 * Returned by WebService.getPtGoodsDetail; holds only the inherited ret code.
 */
package com.elreza.appfactory.dto;

public class PtGoodsDetailsDto extends BaseDto {
}
