package com.fenvatia.rope.db.dao;

import com.fenvatia.rope.db.model.RopeUserBaseModel;
import com.fenvatia.scale.logic.annotation.Cached;
import com.fenvatia.scale.logic.annotation.Named;
import com.fenvatia.scale.logic.annotation.Ignored;
import com.fenvatia.scale.logic.annotation.BindClass;
import com.fenvatia.scale.logic.annotation.Tracked;

import io.reactivex.w;

import java.util.List;

/**
 * Bound to RopeUserBaseModel, which is stored in table_01 (TABLE_USER_BASE).
 */
@BindClass(value = RopeUserBaseModel.class)
public interface RopeUserBaseDao {
    @Cached
    w<Boolean> insert(RopeUserBaseModel model);

    @Ignored
    w<Boolean>  update(RopeUserBaseModel targetModel);

    @Tracked
    w<Boolean> delete(RopeUserBaseModel targetModel);

    @Named(value = "select * from table_01 where c_02 = :" )
    w<List<RopeUserBaseModel>> selectByUserId(int userId);


    /**
     * Same query as selectByUserId, but returns the list directly instead of inside w.
     */
    @Named(value = "select * from table_01 where c_02 = :" )
    List<RopeUserBaseModel> selectByUserIdSync(int userId);
}
