/*
 * Returned by WebService.getScoreDetail; holds only the inherited ret code.
 */
package com.elreza.appfactory.dto;

public class ScoreDetailDto extends BaseDto {
}
