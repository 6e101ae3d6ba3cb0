// Test stub, not app code: the small SOAP 1.1 reader/writer of the stand-in ECM server (EcmServer).
// Reads a request envelope (arguments matched by local name) and writes untyped responses: a Map is an
// element with field children, a List is a container of <item> rows, a Map[] is a repeated element,
// null and empty scalar values are left out (an empty element would read as an empty SoapObject).
package br.com.welmeren.ecmbox.stub;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class Soap {

	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public String method;

	public String ns;

	private final Map<String, Element> args = new LinkedHashMap<String, Element>();

	public Soap(InputStream in) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		Element env = f.newDocumentBuilder().parse(in).getDocumentElement();
		Element call = null;
		for (Element e : children(env)) {
			if ("Body".equals(e.getLocalName()) && !children(e).isEmpty()) {
				call = children(e).get(0);
			}
		}
		if (call == null) {
			throw new IllegalArgumentException("No SOAP body");
		}
		method = call.getLocalName();
		ns = call.getNamespaceURI();
		for (Element e : children(call)) {
			if (!args.containsKey(e.getLocalName())) {
				args.put(e.getLocalName(), e);
			}
		}
	}

	public boolean has(String name) {
		return args.containsKey(name);
	}

	public String str(String name) {
		return text(args.get(name));
	}

	public int num(String name) {
		String s = str(name);
		return s == null || s.trim().length() == 0 ? 0 : Integer.parseInt(s.trim());
	}

	public boolean bool(String name) {
		String s = str(name);
		return s != null && "true".equalsIgnoreCase(s.trim());
	}

	/** Texts of the <item> children of a vector argument. */
	public List<String> strs(String name) {
		List<String> l = new ArrayList<String>();
		if (args.get(name) != null) {
			for (Element e : children(args.get(name))) {
				l.add(text(e));
			}
		}
		return l;
	}

	/** DTO items of a vector argument, each as field name -> text (null fields left out). */
	public List<Map<String, String>> items(String name) {
		List<Map<String, String>> l = new ArrayList<Map<String, String>>();
		if (args.get(name) != null) {
			for (Element e : children(args.get(name))) {
				Map<String, String> m = new LinkedHashMap<String, String>();
				for (Element f : children(e)) {
					if (text(f) != null) {
						m.put(f.getLocalName(), text(f));
					}
				}
				l.add(m);
			}
		}
		return l;
	}

	private static String text(Element e) {
		if (e == null) {
			return null;
		}
		NamedNodeMap at = e.getAttributes();
		for (int i = 0; i < at.getLength(); i++) {
			String n = at.item(i).getLocalName();
			if (("nil".equals(n) || "null".equals(n)) && "true".equals(at.item(i).getNodeValue())) {
				return null;
			}
		}
		return e.getTextContent();
	}

	private static List<Element> children(Element e) {
		List<Element> l = new ArrayList<Element>();
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				l.add((Element) n);
			}
		}
		return l;
	}

	/** A row of fields from name/value pairs; null values are left out. */
	public static Map<String, Object> row(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) {
			if (kv[i + 1] != null) {
				m.put((String) kv[i], kv[i + 1]);
			}
		}
		return m;
	}

	public String response(Map<String, Object> body) {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><S:Envelope xmlns:S=\"" + ENV + "\"><S:Body>");
		sb.append("<ns2:").append(method).append("Response xmlns:ns2=\"").append(esc(ns == null ? "" : ns)).append("\">");
		for (Map.Entry<String, Object> e : body.entrySet()) {
			write(sb, e.getKey(), e.getValue());
		}
		return sb.append("</ns2:").append(method).append("Response></S:Body></S:Envelope>").toString();
	}

	public static String fault(String message) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><S:Envelope xmlns:S=\"" + ENV + "\"><S:Body><S:Fault><faultcode>S:Server</faultcode><faultstring>"
				+ esc(message) + "</faultstring></S:Fault></S:Body></S:Envelope>";
	}

	@SuppressWarnings("unchecked")
	private static void write(StringBuilder sb, String name, Object v) {
		if (v == null || !(v instanceof Map || v instanceof List || v instanceof Map[]) && String.valueOf(v).length() == 0) {
			return;
		}
		if (v instanceof Map[]) {
			for (Map<String, Object> m : (Map<String, Object>[]) v) {
				write(sb, name, m);
			}
			return;
		}
		sb.append('<').append(name).append('>');
		if (v instanceof Map) {
			for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) {
				write(sb, e.getKey(), e.getValue());
			}
		} else if (v instanceof List) {
			for (Object o : (List<Object>) v) {
				write(sb, "item", o);
			}
		} else {
			sb.append(esc(String.valueOf(v)));
		}
		sb.append("</").append(name).append('>');
	}

	public static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
