/*
 * Declares an empty class with no fields, constructors or methods of its own.
 */
package com.lanvilix.zhenlian.module.patients.bean;

public class BodyParameterPatientsList {
}
