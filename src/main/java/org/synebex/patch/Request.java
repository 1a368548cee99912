/*
 * The constructor turns the entity into a JSON string at once through reflection, so later changes
 * to the entity don't reach the body.
 */
package org.synebex.patch;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A call to the server: its url and the request object's fields as a JSON body.
 */
public class Request {
    private final String url;
    private final String body;

    public Request(String url, Object entity) {
        this.url = url;
        this.body = toJson(entity).toString();
    }

    public String getUrl() {
        return url;
    }

    public String getBody() {
        return body;
    }

    private static JSONObject toJson(Object entity) {
        JSONObject json = new JSONObject();
        // Walks from the entity's class up to, but not into, Object, so inherited fields are sent
        // too; a superclass field with a subclass field's name is put later and replaces it.
        for (Class c = entity.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    // wrap turns collections, maps and arrays into JSON values; putOpt leaves out
                    // fields whose value is null.
                    json.putOpt(field.getName(), JSONObject.wrap(field.get(entity)));
                } catch (IllegalAccessException | JSONException e) {
                    // Reflection and JSON errors surface from the constructor as
                    // IllegalArgumentException; a null entity fails earlier, at getClass.
                    throw new IllegalArgumentException(e);
                }
            }
        }
        return json;
    }
}
