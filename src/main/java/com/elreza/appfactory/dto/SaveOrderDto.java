/*
 * Returned by both submitOrderForm and OrderPay; holds only the inherited ret code.
 */
package com.elreza.appfactory.dto;

public class SaveOrderDto extends BaseDto {
}
