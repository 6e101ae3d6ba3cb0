/*
 * Puts a file cache in front of BaseWSService. execute() builds a SOAP 1.1 envelope around the
 * current request and uses the text of the envelope body as the cache key, so identical requests
 * share one entry. Answers from the server are flattened into nested LinkedHashMaps before being
 * written and are rebuilt into SoapObjects when read back. cacheType chooses between cache only,
 * cache while fresh, and server always, and cacheTime is given in minutes.
 */
package br.com.welmeren.ecmbox.base;

import br.com.welmeren.ecmbox.enums.CacheType;
import br.com.welmeren.ecmbox.exception.CacheExpiredException;
import br.com.welmeren.ecmbox.utils.Constants;

import java.util.LinkedHashMap;
import java.util.Set;

import org.ksoap2.serialization.MarshalDate;
import org.ksoap2.serialization.MarshalFloat;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class BaseWSServiceCached extends BaseWSService {

	private long cacheTime = Constants.CACHE_TIME;

	private CacheType cacheType = CacheType.CACHE_NO;

	public BaseWSServiceCached(String host) {
		// Every service built on this class addresses the host's /webdesk path, and BaseWSService
		// appends URL after it.
		super(host + "/webdesk");
	}

	@Override
	public SoapObject execute() throws Exception {
		envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		envelope.setOutputSoapObject(getRequest());
		envelope.implicitTypes = true;
		// The Float and Date marshallers let the envelope read and write those types.
		MarshalFloat mf = new MarshalFloat();
		MarshalDate md = new MarshalDate();
		mf.register(envelope);
		md.register(envelope);
		SoapObject data = null;
		// CACHE_YES ignores the entry's age and never calls the server, so a cache miss returns
		// null.
		if (this.cacheType.equals(CacheType.CACHE_YES)) {
			CustomObject cached = CacheManager.getDataFromCache(
					envelope.bodyOut.toString(), this.cacheTime, true);
			LinkedHashMap<String, Object> cachedMap = null;
			if (cached != null) {
				cachedMap = (LinkedHashMap<String, Object>) cached.getObject();
				data = mapToSoapObject(cachedMap);
			}
		} else if (this.cacheType.equals(CacheType.CACHE_TIME)) {
			// CACHE_TIME uses a fresh entry. A missing entry, or one older than cacheTime
			// (CacheExpiredException), leads to a server call, which also refreshes the cache.
			try {
				CustomObject cached = CacheManager.getDataFromCache(
						envelope.bodyOut.toString(), this.cacheTime, false);
				if (cached != null) {
					LinkedHashMap<String, Object> cachedMap = (LinkedHashMap<String, Object>) cached
							.getObject();
					data = mapToSoapObject(cachedMap);
				} else {
					data = serverExecute();
				}
			} catch (CacheExpiredException e) {
				data = serverExecute();
			}
		} else {
			// Any other type always calls the server, yet serverExecute still saves the answer.
			data = serverExecute();
		}

		return data;

	}

	private SoapObject serverExecute() throws Exception {
		// Only non-null answers are cached. The key comes from bodyOut again, the same text used
		// for the lookup.
		SoapObject data = super.execute();
		if (data != null) {
			LinkedHashMap<String, Object> mapSoapObject = new LinkedHashMap<String, Object>();
			mapSoapObject = mapFromSoapObject(data, mapSoapObject);
			CacheManager.saveDataToCache(envelope.bodyOut.toString(),
					mapSoapObject);
		}
		return data;
	}

	/**
	 * Each key is the property name plus # and its index, so repeated names such as two item
	 * properties become item#0 and item#1 and neither overwrites the other. Nested SoapObjects
	 * become nested maps, and SoapPrimitives are stored as their string.
	 */
	private LinkedHashMap<String, Object> mapFromSoapObject(SoapObject soapObject, LinkedHashMap<String, Object> map) {
		for (int i = 0; i < soapObject.getPropertyCount(); i++) {
			PropertyInfo info = new PropertyInfo();
			soapObject.getPropertyInfo(i, info);
			String name = info.getName();
			Object value = soapObject.getProperty(i);

			if (value instanceof SoapObject) {
				LinkedHashMap<String, Object> mapChild = new LinkedHashMap<String, Object>();
				mapChild = mapFromSoapObject((SoapObject) value, mapChild);
				map.put((name + "#" + i), mapChild);
			} else if (value instanceof SoapPrimitive) {
				map.put((name + "#" + i), value.toString());
			} else {
				map.put((name + "#" + i), value);
			}

		}
		return map;
	}
	
	@SuppressWarnings("unchecked")
	private SoapObject mapToSoapObject(LinkedHashMap<String, Object> map) {
		SoapObject object = new SoapObject(this.NAMESPACE, this.METHOD_NAME);
		Set<String> keys = map.keySet();
		for (String key : keys) {
			if (map.get(key) instanceof LinkedHashMap<?, ?>) {
				object.addProperty(key.substring(0, key.lastIndexOf("#")), mapToSoapObject((LinkedHashMap<String, Object>) map.get(key)));
			} else {
				object.addProperty(key.substring(0, key.lastIndexOf("#")), map.get(key));	
			}
			
		}
		return object;
	}
	
	public long getCacheTime() {
		return cacheTime;
	}

	public void setCacheTime(long cacheTime) {
		this.cacheTime = cacheTime;
	}

	public CacheType getCacheType() {
		return cacheType;
	}

	public void setCacheType(CacheType cacheType) {
		this.cacheType = cacheType;
	}

}
