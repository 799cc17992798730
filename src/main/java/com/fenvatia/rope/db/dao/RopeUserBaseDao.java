/*
 * Declares the user-base storage operations bound to RopeUserBaseModel, in the same pattern as the
 * row-detail interface: insert, update and delete take a model, and the lookup by user id comes
 * both as an Observable and as a method that returns the list directly.
 */
package com.fenvatia.rope.db.dao;

import com.fenvatia.rope.db.model.RopeUserBaseModel;
import com.fenvatia.scale.logic.annotation.Cached;
import com.fenvatia.scale.logic.annotation.Named;
import com.fenvatia.scale.logic.annotation.Ignored;
import com.fenvatia.scale.logic.annotation.BindClass;
import com.fenvatia.scale.logic.annotation.Tracked;

import io.reactivex.Observable;

import java.util.List;

@BindClass(value = RopeUserBaseModel.class)
public interface RopeUserBaseDao {
    @Cached
    Observable<Boolean> insert(RopeUserBaseModel model);

    @Ignored
    Observable<Boolean>  update(RopeUserBaseModel targetModel);

    @Tracked
    Observable<Boolean> delete(RopeUserBaseModel targetModel);

    /**
     * Both lookups share this SQL text, so any change to it has to be made in both annotations.
     */
    @Named(value = "select * from table_01 where c_02 = :" )
    Observable<List<RopeUserBaseModel>> selectByUserId(int userId);


    /**
     * Same query as selectByUserId, but returns the list directly instead of inside Observable.
     */
    @Named(value = "select * from table_01 where c_02 = :" )
    List<RopeUserBaseModel> selectByUserIdSync(int userId);
}
