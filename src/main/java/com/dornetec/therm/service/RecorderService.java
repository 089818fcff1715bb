/*
 * Empty class with no fields or methods. It declares only its name.
 */
package com.dornetec.therm.service;

public class RecorderService {
}
