/*
 * Returned by WebService.login; holds only the inherited ret code.
 */
package com.elreza.appfactory.dto;

public class LoginDto extends BaseDto {
}
