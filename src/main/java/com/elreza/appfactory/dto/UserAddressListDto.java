/*
 * Returned by WebService.getUserAddressList; holds only the inherited ret code.
 */
package com.elreza.appfactory.dto;

public class UserAddressListDto extends BaseDto {
}
