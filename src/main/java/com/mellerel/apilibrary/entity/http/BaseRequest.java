/*
 * Empty Serializable class with no fields or methods of its own.
 */
package com.mellerel.apilibrary.entity.http;

import java.io.Serializable;

public class BaseRequest implements Serializable {
}
