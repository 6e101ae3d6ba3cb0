/*
 * Holds a deadline as a date string plus an integer hour, and converts it to and from ksoap2 SOAP
 * objects. Index-based access maps index 0 to date and 1 to hora, while toSoapObject and
 * fromSoapObject work by property name.
 */
package br.com.melratro.technology.webdesk.workflow.ws;

import br.com.welmeren.ecmbox.base.BaseWSObject;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public final class DeadLineDto extends BaseWSObject {
   private static final long serialVersionUID = 1L;
   String date;
   private int hora;

   public DeadLineDto() {
      // The namespace given here is stored in the base class and reused by toSoapObject for the
      // outgoing element.
      super("http://ws.workflow.webdesk.technology.melratro.com/", "deadLineDto");
   }

   public void setDate(String date) {
      this.date = date;
   }

   public String getDate() {
      return this.date;
   }

   public void setHora(int hora) {
      this.hora = hora;
   }

   public int getHora() {
      return this.hora;
   }

   public int getPropertyCount() {
      return 2;
   }

   /**
    * Any index other than 0 or 1 returns null.
    */
   public Object getProperty(int __index) {
      Object value;
      switch(__index) {
      case 0:
         value = this.date;
         break;
      case 1:
         value = new Integer(this.hora);
         break;
      default:
         value = null;
      }

      return value;
   }

   public void setProperty(int __index, Object __obj) {
      switch(__index) {
      case 0:
         this.date = (String)__obj;
         break;
      case 1:
         // Parsing via toString accepts an Integer or a numeric string such as "15"; a null value
         // throws NullPointerException, and other indexes are ignored.
         this.hora = Integer.parseInt(__obj.toString());
      }

   }

   public void getPropertyInfo(int __index, Hashtable __table, PropertyInfo __info) {
      switch(__index) {
      case 0:
         __info.name = "date";
         __info.type = String.class;
         break;
      case 1:
         __info.name = "hora";
         __info.type = Integer.class;
      }

   }

   @Override
   public SoapObject toSoapObject(String wrap) {
      SoapObject so = new SoapObject(this.namespace, wrap);
      // A null date is left out of the message, but hora is always sent, as 0 if never set.
      if (this.date != null) {
         so.addProperty("date", this.date);
      }

      so.addProperty("hora", this.hora);
      return so;
   }

   @Override
   public void fromSoapObject(SoapObject soapObject) {
      for(int i = 0; i < soapObject.getPropertyCount(); ++i) {
         PropertyInfo pi = new PropertyInfo();
         soapObject.getPropertyInfo(i, pi);
         String propertyName = pi.name;
         Object propertyObject = soapObject.getProperty(i);
         // Nested SoapObject values are skipped, and properties with other names are ignored.
         if (!(propertyObject instanceof SoapObject)) {
            if ("date".equals(propertyName)) {
               this.setDate(propertyObject.toString());
            }

            if ("hora".equals(propertyName)) {
               // For example, a property value of "15" is parsed to 15 and unboxed into hora.
               this.setHora(Integer.valueOf(propertyObject.toString()));
            }
         }
      }

   }
}
