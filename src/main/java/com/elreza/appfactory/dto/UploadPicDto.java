/*
 * A request, not an answer: it extends BaseRequestDto and adds nothing.
 */
package com.elreza.appfactory.dto;

public class UploadPicDto extends BaseRequestDto {
}
