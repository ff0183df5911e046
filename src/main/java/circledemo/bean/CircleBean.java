/*
 * Declares no members, so instances carry no data of their own.
 */
package circledemo.bean;

public class CircleBean {
}
