package unnamed;

import com.amazonaws.logging.Log;
import com.amazonaws.logging.LogFactory;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Holds a static logger and one DocumentBuilderFactory, both created once when the class is
 * loaded.
 */
public class XmlConfig {
    public static Log log = LogFactory.getLog(XmlConfig.class);
    public static DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
}
