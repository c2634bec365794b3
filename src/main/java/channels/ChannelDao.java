/*
 * Room query methods over the channels table: list every row sorted by id, insert one row, and
 * delete rows matching an id.
 */
package channels;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface ChannelDao {
    @Query("SELECT * FROM channels ORDER BY id")
    List<ChannelEntity> getAll();

    @Insert
    void insert(ChannelEntity channel);

    @Query("DELETE FROM channels WHERE id = :id")
    void deleteById(String id);
}
