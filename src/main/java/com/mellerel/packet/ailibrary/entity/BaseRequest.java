/*
 * An empty serializable base type that declares no fields or methods.
 */
package com.mellerel.packet.ailibrary.entity;

import java.io.Serializable;

public class BaseRequest implements Serializable {
}
