// Stand-in for ksoap2-android's SoapSerializationEnvelope (this project's own minimal SOAP client):
// writes bodyOut as a SOAP 1.1 request and parses a response into bodyIn.
package org.ksoap2.serialization;

import java.io.InputStream;
import java.util.Date;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapFault;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope {

	public static final int VER11 = 110;

	static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	/** Response body: SoapObject, SoapFault, or null if Body is empty. */
	public Object bodyIn;

	/** Request: the SoapObject naming the method, one property per argument. */
	public Object bodyOut;

	/** Kept for the caller; the writer never adds i:type to plain properties anyway. */
	public boolean implicitTypes;

	private int prefixes;

	/**
	 * The version is ignored: SOAP 1.1 is always written and expected, whereas ksoap2 also handles
	 * 1.0 and 1.2 envelopes.
	 */
	public SoapSerializationEnvelope(int version) {
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	/** The request envelope as XML text. */
	public String write() {
		// ksoap2's write streams to an XmlSerializer, but this one returns the whole request as a
		// String.
		SoapObject req = (SoapObject) bodyOut;
		StringBuilder sb = new StringBuilder();
		sb.append("<v:Envelope xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\"")
				.append(" xmlns:d=\"http://www.w3.org/2001/XMLSchema\"")
				.append(" xmlns:c=\"http://schemas.xmlsoap.org/soap/encoding/\"")
				.append(" xmlns:v=\"").append(ENV).append("\"><v:Header /><v:Body>");
		sb.append("<n0:").append(req.name).append(" id=\"o0\" c:root=\"1\" xmlns:n0=\"")
				.append(escape(req.namespace)).append("\">");
		prefixes = 0;
		writeChildren(sb, req);
		sb.append("</n0:").append(req.name).append("></v:Body></v:Envelope>");
		return sb.toString();
	}

	private void writeChildren(StringBuilder sb, SoapObject so) {
		for (int i = 0; i < so.values.size(); i++) {
			writeElement(sb, so.names.get(i), so.values.get(i), "");
		}
	}

	private void writeElement(StringBuilder sb, String name, Object value, String type) {
		sb.append('<').append(name).append(type);
		if (value == null) {
			sb.append(" i:null=\"true\" />");
			return;
		}
		sb.append('>');
		if (value instanceof SoapObject) {
			writeChildren(sb, (SoapObject) value);
		} else if (value instanceof Vector) {
			for (Object item : (Vector<?>) value) {
				writeElement(sb, "item", item, itemType(item));
			}
		} else if (value instanceof Date) {
			sb.append(MarshalDate.format((Date) value));
		} else {
			sb.append(escape(value.toString()));
		}
		sb.append("</").append(name).append('>');
	}

	private String itemType(Object item) {
		if (item instanceof SoapObject) {
			SoapObject so = (SoapObject) item;
			String p = "n" + (++prefixes);
			return " i:type=\"" + p + ":" + so.name + "\" xmlns:" + p + "=\"" + escape(so.namespace) + "\"";
		}
		String t = item instanceof Integer ? "int" : item instanceof Long ? "long"
				: item instanceof Boolean ? "boolean" : item instanceof Float ? "float"
				: item instanceof Date ? "dateTime" : item instanceof String ? "string" : null;
		return t == null ? "" : " i:type=\"d:" + t + "\"";
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** Parses a response envelope into bodyIn. */
	public void parse(InputStream in) throws Exception {
		// Takes a raw stream, while ksoap2's parse takes an XmlPullParser.
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		Element env = f.newDocumentBuilder().parse(in).getDocumentElement();
		if (!ENV.equals(env.getNamespaceURI()) || !"Envelope".equals(env.getLocalName())) {
			throw new RuntimeException("not a SOAP 1.1 envelope: " + env.getTagName());
		}
		bodyIn = null;
		Element body = null;
		for (Element e = firstChild(env); e != null; e = nextSibling(e)) {
			if (ENV.equals(e.getNamespaceURI()) && "Body".equals(e.getLocalName())) {
				body = e;
			}
		}
		Element first = body == null ? null : firstChild(body);
		if (first == null) {
			return;
		}
		if (ENV.equals(first.getNamespaceURI()) && "Fault".equals(first.getLocalName())) {
			SoapFault fault = new SoapFault();
			for (Element e = firstChild(first); e != null; e = nextSibling(e)) {
				String n = e.getLocalName();
				if ("faultcode".equals(n)) {
					fault.faultcode = e.getTextContent();
				} else if ("faultstring".equals(n)) {
					fault.faultstring = e.getTextContent();
				} else if ("faultactor".equals(n)) {
					fault.faultactor = e.getTextContent();
				} else if ("detail".equals(n)) {
					fault.detail = read(e);
				}
			}
			bodyIn = fault;
		} else {
			bodyIn = readObject(first);
		}
	}

	private SoapObject readObject(Element e) {
		SoapObject so = new SoapObject(e.getNamespaceURI(), e.getLocalName());
		for (Element c = firstChild(e); c != null; c = nextSibling(c)) {
			so.addProperty(c.getLocalName(), read(c));
		}
		return so;
	}

	/** null for xsi:nil/null, SoapPrimitive for text, SoapObject for children or empty elements. */
	private Object read(Element e) {
		// Unlike ksoap2, href attributes that point at multiRef elements are not followed, so such
		// an element reads as an empty SoapObject.
		NamedNodeMap attrs = e.getAttributes();
		for (int i = 0; i < attrs.getLength(); i++) {
			Node a = attrs.item(i);
			if (("nil".equals(a.getLocalName()) || "null".equals(a.getLocalName()))
					&& "true".equals(a.getNodeValue())) {
				return null;
			}
		}
		if (firstChild(e) == null && e.getTextContent().trim().length() > 0) {
			return new SoapPrimitive(e.getTextContent());
		}
		return readObject(e);
	}

	private static Element firstChild(Node n) {
		Node c = n.getFirstChild();
		while (c != null && c.getNodeType() != Node.ELEMENT_NODE) {
			c = c.getNextSibling();
		}
		return (Element) c;
	}

	private static Element nextSibling(Node n) {
		Node c = n.getNextSibling();
		while (c != null && c.getNodeType() != Node.ELEMENT_NODE) {
			c = c.getNextSibling();
		}
		return (Element) c;
	}
}
