// Stand-in for the outside framework's JMap implementation.
package com.ai.ipu.data.impl;

import com.ai.ipu.data.JMap;

import java.util.HashMap;

public class JsonMap extends HashMap<String, Object> implements JMap {

    private static final long serialVersionUID = 1L;
}
