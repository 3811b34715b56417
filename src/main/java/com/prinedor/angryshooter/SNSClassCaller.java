package com.prinedor.angryshooter;

public class SNSClassCaller {
    // calls a public static method with no arguments; null when the class or the method isn't there
    public static Object callStaticMethod(String className, String methodName) {
        try {
            return Class.forName(className).getMethod(methodName).invoke(null);
        }
        catch(Exception e) {
            SNSConfigManager.getConfigManager().logException(e);
        }
        return null;
    }
}
