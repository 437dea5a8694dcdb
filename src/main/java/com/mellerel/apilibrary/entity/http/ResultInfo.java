/*
 * Empty Serializable class that declares no fields or methods.
 */
package com.mellerel.apilibrary.entity.http;

import java.io.Serializable;

public class ResultInfo implements Serializable {
}
