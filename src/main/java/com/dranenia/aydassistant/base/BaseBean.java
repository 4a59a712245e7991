/*
 * Empty base class; TimetableBean extends it and adds every field.
 */
package com.dranenia.aydassistant.base;

public class BaseBean {
}
