/*
 * Argument of WebService.getScoreDetail; it adds no fields to the base request.
 */
package com.elreza.appfactory.dto;

public class RequestScoreDetailDto extends BaseRequestDto {
}
