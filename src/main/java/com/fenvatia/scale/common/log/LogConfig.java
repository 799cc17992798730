/*
 * Holds one logging level's switches read from the settings XML: a name plus flags for logcat
 * printing and file writing, both false until set. LogConfigParser fills one per logprint element,
 * and LogUtil.loadSettings copies them into its static flags.
 */
package com.fenvatia.scale.common.log;

public class LogConfig {

    /** name */
    private String name = null;
    
    /** if print is enabled */
    private boolean printEnabled = false;
    
    /** if write is enabled */
    private boolean writeEnabled = false;
    
    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public boolean isPrintEnabled() {
        return printEnabled;
    }
    
    public void setPrintEnabled(boolean printEnabled) {
        this.printEnabled = printEnabled;
    }
    
    public boolean isWriteEnabled() {
        return writeEnabled;
    }
    
    public void setWriteEnabled(boolean writeEnabled) {
        this.writeEnabled = writeEnabled;
    }
}
