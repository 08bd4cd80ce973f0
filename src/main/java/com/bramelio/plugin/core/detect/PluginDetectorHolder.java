/*
 * Holds the shared PluginDetector, created when getInstance first reads this class's static field.
 */
package com.bramelio.plugin.core.detect;

/**
 * 单例持有者
 */
final class PluginDetectorHolder {
  static final PluginDetector instance = new PluginDetector();
}
