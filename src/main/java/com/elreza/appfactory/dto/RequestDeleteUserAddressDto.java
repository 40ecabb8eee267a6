/*
 * Argument of WebService.deleteUserAddressItem, which answers with a Boolean; it adds no fields.
 */
package com.elreza.appfactory.dto;

public class RequestDeleteUserAddressDto extends BaseRequestDto {
}
