/*
 * Returned by WebService.ClientUpdate; holds only the inherited ret code.
 */
package com.elreza.appfactory.dto;

public class ClientUpdateDto extends BaseDto {
}
