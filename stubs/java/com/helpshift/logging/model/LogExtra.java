// Stands in for the support-chat SDK core.
package com.helpshift.logging.model;

public class LogExtra {
}
