/*
 * Declares an empty final class with no fields or methods.
 */
package com.yj.czd.route;

public final class RouteHolder {
}
