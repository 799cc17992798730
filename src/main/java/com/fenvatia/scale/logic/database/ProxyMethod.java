/*
 * Holds what a service method needs to run: its annotations and the entity class named by
 * BindClass on the declaring interface. invoke picks an operation from the first Cached, Tracked,
 * Ignored or Named annotation and runs it on the DbOperations passed in.
 */
package com.fenvatia.scale.logic.database;

import com.fenvatia.scale.logic.annotation.BindClass;
import com.fenvatia.scale.logic.annotation.Cached;
import com.fenvatia.scale.logic.annotation.Ignored;
import com.fenvatia.scale.logic.annotation.Named;
import com.fenvatia.scale.logic.annotation.Tracked;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.sql.SQLException;

@SuppressWarnings("WeakerAccess")
public final class ProxyMethod<R, T> {
    final Annotation[] annotations;
    ProxyFactory factory;
    Class declaringClass;
    Class databaseClass;

    ProxyMethod(Class<?> declaringClass, ProxyFactory factory, Method method) {
        this.annotations = method.getAnnotations();
        this.factory = factory;
        this.declaringClass = declaringClass;
        this.databaseClass = resolveDatabaseClass(declaringClass);
    }

    public Class getDatabaseClass() {
        return databaseClass;
    }

    /**
     * Other annotations are skipped, and with none of the four the value stays null. The write
     * operations use args[0], so such a method needs at least one argument.
     */
    public Result invoke(DbOperations dbOperations, Object[] args) throws SQLException {
        Result res = new Result();
        for (Annotation a : annotations) {
            if (a instanceof Cached) {
                res.value = dbOperations.insert(args[0]);
                break;
            } else if (a instanceof Tracked) {
                res.value = dbOperations.createOrUpdate(args[0]);
                break;
            } else if (a instanceof Ignored) {
                res.value = dbOperations.update(args[0]);
                break;
            } else if (a instanceof Named) {
                res.value = dbOperations.queryRaw(bindSql(args, ((Named) a).value()));
                break;
            } else {
                continue;
            }
        }
        return res;
    }

    // Replaces each ":name" placeholder, in order, with a "?" that is bound to the argument at the same position.
    private String bindSql(Object[] args, String sql) {
        // Example: "id = :id" with one argument finds ':' at 5 and no later space, so the name
        // runs to the end; the result is "id = ?" with a == 1 matching the count. A name ends only
        // at a space, so a character such as ')' right after it is replaced as well.
        int i = 0, a = 0, last = 0, argumentCount = args != null ? args.length : 0;
        StringBuilder bound = new StringBuilder();
        while (sql.indexOf(":", i) > 0) {
            // More placeholders than arguments fail here; fewer fail in the check after the loop.
            if (a >= argumentCount) {
                throw new IllegalArgumentException("Argument Error");
            }
            i = sql.indexOf(":", i);
            int x = sql.indexOf(" ", i);
            x = x > 0 ? x : sql.length();
            bound.append(sql, last, i).append('?');
            last = x;
            i = x;
            a++;
        }
        bound.append(sql.substring(last));
        if (a != argumentCount)
            throw new IllegalArgumentException("Argument Error index = " + a + " argumentCount " + argumentCount + " sql= " + sql);
        return bound.toString();
    }

    /**
     * Without a BindClass annotation the method cannot be built and IllegalArgumentException is
     * thrown.
     */
    private Class resolveDatabaseClass(Class type) {
        for (Annotation a : type.getAnnotations()) {
            if (a instanceof BindClass) {
                return ((BindClass) a).value();
            }
        }
        throw new IllegalArgumentException("DatabaseName Incorrect");
    }

}
