/*
 * An empty serializable base type that MessageResult extends.
 */
package com.mellerel.packet.ailibrary.entity;

import java.io.Serializable;

public class ResultInfo implements Serializable {
}
