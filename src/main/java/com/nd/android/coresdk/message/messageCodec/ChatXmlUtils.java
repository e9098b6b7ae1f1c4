package com.nd.android.coresdk.message.messageCodec;

import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlAttribute;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlObject;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlSerializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The XML of message bodies. A body class names its root element (XmlSerializable); a field is an attribute of the
 * root (XmlAttribute name), of a child element (XmlAttribute tag and name) or the text of a child element
 * (XmlAttribute tag), each optionally under a parent element; a field of XmlObject is a child element (or a list of
 * them) written from its own fields.
 */
public final class ChatXmlUtils {

    private ChatXmlUtils() {
    }

    // ---------------------------------------------------------------- writing

    /** The body as XML, its root named by the class. */
    public static String toXml(Object body) {
        XmlSerializable root = body.getClass().getAnnotation(XmlSerializable.class);
        return write(body, root == null ? "div" : root.root());
    }

    private static final class XmlElement {
        final String tag;
        final Map<String, String> attributes = new LinkedHashMap<>();
        final List<XmlElement> children = new ArrayList<>();
        String text;

        XmlElement(String tag) {
            this.tag = tag;
        }

        XmlElement child(String tag) {
            for (XmlElement child : children) {
                if (child.tag.equals(tag)) {
                    return child;
                }
            }
            XmlElement child = new XmlElement(tag);
            children.add(child);
            return child;
        }

        void append(StringBuilder sb) {
            sb.append('<').append(tag);
            for (Map.Entry<String, String> attribute : attributes.entrySet()) {
                sb.append(' ').append(attribute.getKey()).append("=\"").append(escape(attribute.getValue())).append('"');
            }
            if (text == null && children.isEmpty()) {
                sb.append("/>");
                return;
            }
            sb.append('>');
            if (text != null) {
                sb.append(escape(text));
            }
            for (XmlElement child : children) {
                child.append(sb);
            }
            sb.append("</").append(tag).append('>');
        }
    }

    private static String write(Object object, String rootTag) {
        XmlElement root = build(object, rootTag);
        StringBuilder sb = new StringBuilder();
        root.append(sb);
        return sb.toString();
    }

    private static XmlElement build(Object object, String rootTag) {
        XmlElement root = new XmlElement(rootTag);
        for (Field field : fields(object.getClass())) {
            Object value = get(field, object);
            if (value == null) {
                continue;
            }
            XmlAttribute attribute = field.getAnnotation(XmlAttribute.class);
            if (attribute != null) {
                XmlElement element = element(root, attribute.parent(), attribute.tag());
                String text = String.valueOf(value);
                if (attribute.isUrlEncode()) {
                    text = encode(text);
                }
                if (attribute.name().isEmpty()) {
                    element.text = text;
                } else {
                    element.attributes.put(attribute.name(), text);
                }
                continue;
            }
            XmlObject xmlObject = field.getAnnotation(XmlObject.class);
            XmlElement parent = element(root, xmlObject.parent(), "");
            if (value instanceof List) {
                for (Object item : (List<?>) value) {
                    if (item != null) {
                        parent.children.add(build(item, xmlObject.tag()));
                    }
                }
            } else {
                parent.children.add(build(value, xmlObject.tag()));
            }
        }
        return root;
    }

    private static XmlElement element(XmlElement root, String parent, String tag) {
        XmlElement element = root;
        if (!parent.isEmpty() && !parent.equals(root.tag)) {
            element = element.child(parent);
        }
        return tag.isEmpty() ? element : element.child(tag);
    }

    // ---------------------------------------------------------------- reading

    /** Fills the body's fields from the XML; false where it can't be read. */
    public static boolean fromXml(String xml, Object body) {
        Element root = parse(xml);
        if (root == null) {
            return false;
        }
        read(root, body);
        return true;
    }

    private static void read(Element root, Object object) {
        for (Field field : fields(object.getClass())) {
            XmlAttribute attribute = field.getAnnotation(XmlAttribute.class);
            if (attribute != null) {
                Element element = find(root, attribute.parent(), attribute.tag());
                if (element == null) {
                    continue;
                }
                String text = attribute.name().isEmpty() ? element.getTextContent()
                        : element.hasAttribute(attribute.name()) ? element.getAttribute(attribute.name()) : null;
                if (text != null) {
                    set(field, object, attribute.isUrlEncode() ? decode(text) : text);
                }
                continue;
            }
            XmlObject xmlObject = field.getAnnotation(XmlObject.class);
            Element parent = find(root, xmlObject.parent(), "");
            if (parent == null) {
                continue;
            }
            List<Element> elements = children(parent, xmlObject.tag());
            try {
                if (List.class.isAssignableFrom(field.getType())) {
                    Class<?> itemType = (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
                    List<Object> list = new ArrayList<>();
                    for (Element element : elements) {
                        Object item = newInstance(itemType);
                        read(element, item);
                        list.add(item);
                    }
                    field.set(object, list);
                } else if (!elements.isEmpty()) {
                    Object item = newInstance(field.getType());
                    read(elements.get(0), item);
                    field.set(object, item);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static Element find(Element root, String parent, String tag) {
        Element element = root;
        if (!parent.isEmpty() && !parent.equals(root.getTagName())) {
            List<Element> parents = children(element, parent);
            if (parents.isEmpty()) {
                return null;
            }
            element = parents.get(0);
        }
        if (tag.isEmpty()) {
            return element;
        }
        List<Element> elements = children(element, tag);
        return elements.isEmpty() ? null : elements.get(0);
    }

    private static List<Element> children(Element parent, String tag) {
        List<Element> list = new ArrayList<>();
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (node instanceof Element && ((Element) node).getTagName().equals(tag)) {
                list.add((Element) node);
            }
        }
        return list;
    }

    private static Element parse(String xml) {
        if (xml == null || xml.trim().isEmpty()) {
            return null;
        }
        try {
            if (xml.contains("<!DOCTYPE")) {
                return null;
            }
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            Document document = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml.trim())));
            return document.getDocumentElement();
        } catch (Exception e) {
            return null;
        }
    }

    private static Element first(String xml, String tag) {
        Element root = parse(xml);
        if (root == null) {
            return null;
        }
        if (root.getTagName().equals(tag)) {
            return root;
        }
        NodeList nodes = root.getElementsByTagName(tag);
        return nodes.getLength() == 0 ? null : (Element) nodes.item(0);
    }

    /** The values of the attributes of the first element of the tag; null where there is no such element. */
    public static String[] getAttributeValueByTag(String xml, String tag, String[] attributes) {
        Element element = first(xml, tag);
        if (element == null) {
            return null;
        }
        String[] values = new String[attributes.length];
        for (int i = 0; i < attributes.length; i++) {
            values[i] = element.hasAttribute(attributes[i]) ? element.getAttribute(attributes[i]) : null;
        }
        return values;
    }

    /** The text of the first element of the tag; null where there is none. */
    public static String getValueByTag(String xml, String tag) {
        Element element = first(xml, tag);
        return element == null ? null : element.getTextContent();
    }

    // ---------------------------------------------------------------- fields

    private static List<Field> fields(Class<?> clazz) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && (field.isAnnotationPresent(XmlAttribute.class)
                        || field.isAnnotationPresent(XmlObject.class))) {
                    field.setAccessible(true);
                    list.add(field);
                }
            }
        }
        return list;
    }

    private static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, String text) {
        Class<?> type = field.getType();
        try {
            if (type == String.class) {
                field.set(object, text);
            } else if (type == int.class || type == Integer.class) {
                field.set(object, Integer.parseInt(text.trim()));
            } else if (type == long.class || type == Long.class) {
                field.set(object, Long.parseLong(text.trim()));
            } else if (type == boolean.class || type == Boolean.class) {
                field.set(object, "true".equalsIgnoreCase(text.trim()) || "1".equals(text.trim()));
            } else if (type == float.class || type == Float.class) {
                field.set(object, Float.parseFloat(text.trim()));
            } else if (type == double.class || type == Double.class) {
                field.set(object, Double.parseDouble(text.trim()));
            }
        } catch (NumberFormatException e) {
            // not a number: the field keeps its value
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object newInstance(Class<?> type) throws ReflectiveOperationException {
        java.lang.reflect.Constructor<?> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }
}
