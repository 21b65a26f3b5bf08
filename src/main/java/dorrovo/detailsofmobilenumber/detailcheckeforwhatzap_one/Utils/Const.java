/*
 * Holds the service endpoint addresses as public static strings that any class can read.
 */
package dorrovo.detailsofmobilenumber.detailcheckeforwhatzap_one.Utils;

@SuppressWarnings("JavaDoc")
public class Const {

   /**
    * Not final, so any class can reassign this address at runtime, and later reads see the new
    * value.
    */
   public static String FIRST_URL = "http://api-host.example//service/first_api.php";

   /**
    * API1 to API7 differ only in the numbered script name at the end of the path.
    */
   public static String API1 = "http://api-host.example//service/api_1.php";
   public static String API2 = "http://api-host.example//service/api_2.php";
   public static String API3 = "http://api-host.example//service/api_3.php";
   public static String API4 = "http://api-host.example//service/api_4.php";
   public static String API5 = "http://api-host.example//service/api_5.php";
   public static String API6 = "http://api-host.example//service/api_6.php";
   public static String API7 = "http://api-host.example//service/api_7.php";

}
