/*
 * Returned by WebService.getCitysList; holds only the inherited ret code.
 */
package com.elreza.appfactory.dto;

public class CityListDto extends BaseDto {
}
