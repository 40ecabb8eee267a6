/*
 * Returned by WebService.getMemberService; holds only the inherited ret code.
 */
package com.elreza.appfactory.dto;

public class MemberServiceDto extends BaseDto {
}
