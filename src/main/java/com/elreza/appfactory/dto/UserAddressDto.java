/*
 * Returned by WebService.getUserAddressById; holds only the inherited ret code.
 */
package com.elreza.appfactory.dto;

public class UserAddressDto extends BaseDto {
}
