/*
 * Argument of WebService.searchSubbranch; it adds no fields to the base request.
 */
package com.elreza.appfactory.dto;

public class RequestSearchSubbranchDto extends BaseRequestDto {
}
