/*
 * Answer type declaring no members; it holds only the inherited ret.
 */
package com.elreza.appfactory.dto;

public class SubbranchDetailsDto extends BaseDto {
}
