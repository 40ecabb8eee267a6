/*
 * Returned by WebService.getConfiguration; holds only the inherited ret code.
 */
package com.elreza.appfactory.dto;

public class ConfigDto extends BaseDto {
}
