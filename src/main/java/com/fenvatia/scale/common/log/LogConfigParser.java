/*
 * SAX handler that turns the settings XML into a list of LogConfig objects. startDocument makes a
 * fresh list, and each logprint start creates a config named by its first attribute. Text inside
 * isprint and iswrite children sets the two flags, and the logprint end appends the config to the
 * list. getConfigs returns that list after parsing, and null before any document has started.
 */
package com.fenvatia.scale.common.log;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LogConfigParser extends DefaultHandler {
    
    private List<LogConfig> configs;
    
    private LogConfig currentConfig;
    
    private String currentElement;
    
    public List<LogConfig> getConfigs() {
        return configs;
    }
    
    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        if (currentElement != null) {
            String value = new String(ch, start, length);
            boolean isEnabled = Boolean.parseBoolean(value);
            
            if ("isprint".equals(currentElement)) {
                currentConfig.setPrintEnabled(isEnabled);
            }
            if ("iswrite".equals(currentElement)) {
                currentConfig.setWriteEnabled(isEnabled);
            }
        }
    }
    
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // Falls back to qName because a parser that is not namespace-aware may pass an empty
        // localName.
        if (localName == null || localName.length() == 0) localName = qName;
        if ("logprint".equals(localName)) {
            currentConfig = new LogConfig();
            currentConfig.setName(attributes.getValue(0).trim());
        }
        currentElement = localName;
    }
    
    @Override
    public void startDocument() throws SAXException {
        configs = new ArrayList<LogConfig>();
    }
    
    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if (localName == null || localName.length() == 0) localName = qName;
        if ("logprint".equals(localName)) {
            configs.add(currentConfig);
            currentConfig = null;
        }
        // Clearing the element name keeps whitespace that follows a closing tag from reaching a
        // flag setter.
        currentElement = null;
    }
}
