/*
 * Argument of WebService.appInstall, which returns nothing; it adds no fields.
 */
package com.elreza.appfactory.dto;

public class RequestAppInstallDto extends BaseRequestDto {
}
