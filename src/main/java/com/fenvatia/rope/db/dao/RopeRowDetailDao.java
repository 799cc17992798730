/*
 * Declares the row-detail storage operations as an interface bound to RopeRowDetailModel and holds
 * no logic of its own. Insert, update and delete each take a model, and each select carries its
 * SQL in a Named annotation whose :name placeholders match the method parameters. The SQL uses the
 * model's coded column names, for example c_02 for the user id, c_12 for the start time, c_15 for
 * the upload flag and c_16 for the day value, so those strings must change together with the
 * constants.
 */
package com.fenvatia.rope.db.dao;

import com.fenvatia.rope.db.model.RopeRowDetailModel;
import com.fenvatia.scale.logic.annotation.Cached;
import com.fenvatia.scale.logic.annotation.Named;
import com.fenvatia.scale.logic.annotation.Ignored;
import com.fenvatia.scale.logic.annotation.BindClass;
import com.fenvatia.scale.logic.annotation.Tracked;

import io.reactivex.Observable;

import java.util.List;

@BindClass(value = RopeRowDetailModel.class)
public interface RopeRowDetailDao {
    @Cached
    Observable<Boolean> insert(RopeRowDetailModel model);

    @Ignored
    Observable<Boolean> update(RopeRowDetailModel targetModel);

    @Tracked
    Observable<Boolean> delete(RopeRowDetailModel targetModel);

    @Named(value = "select * from table_02 where c_02 = :userId  order by c_12" )
    Observable<List<RopeRowDetailModel>> selectByUserId(int userId);


    @Named(value = "select * from table_02 where c_02 = :userId and c_12 = :startTime")
    Observable<List<RopeRowDetailModel>> selectByUserIdAndStartTime(int userId, int startTime);

    /**
     * Both bounds are inclusive and rows come back newest first; with startTime 100 and endTime
     * 200, rows whose c_12 is 100 or 200 are included.
     */
    @Named(value = "select * from table_02 where c_02 = :userId and c_12 >= :startTime and c_12 <= :endTime  order by c_12 desc" )
    Observable<List<RopeRowDetailModel>> selectByUserIdAndTimeRange(int userId, int startTime, int endTime);


    /**
     * The subquery takes the seven largest distinct c_16 values over the whole table, with no user
     * filter, and only then narrows to the user, so a user can get rows for fewer than seven days.
     */
    @Named(value = "select * from table_02 where c_02 = :userId and c_16 in (select distinct (c_16) from table_02 order by c_16 desc limit 7)")
    Observable<List<RopeRowDetailModel>> selectRecentZeroTimes(int userId);

    @Named(value = "select * from table_02 where c_02 = :userId and c_16 = :dateNum")
    Observable<List<RopeRowDetailModel>> selectByUserIdAndZeroTime(int userId, int dateNum);


    /**
     * c_08 is the isChallenge column and c_04 the challengeStatus column, and both must equal 1.
     */
    @Named(value = "select * from table_02 where c_02 = :userId and c_08 = 1 and c_04 = 1" )
    Observable<List<RopeRowDetailModel>> selectChallengeRecords(int userId);

    /**
     * c_15 = 0 matches STATUS_NOT_SYNC in the model.
     */
    @Named(value = "select * from table_02 where c_02 = :userId and c_15 = 0" )
    Observable<List<RopeRowDetailModel>> selectUnuploaded(int userId);

    /**
     * The two string pieces join into one statement that ends in "order by c_12 desc".
     */
    @Named(value = "select * from table_02 where c_02 = :userId and c_15 = 0 and c_12 >= :startTime and c_12 <= :endTime order by " +
                   "c_12 desc" )
    Observable<List<RopeRowDetailModel>> selectUnuploadedInTimeRange(int userId, int startTime, int endTime);
}
