/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.yj.czd.entity.request;

public class DeliveryAddressRequest {
}
