package unnamed;

/** One stored record of the local database: name, id, value and number. */
public class StoredRecord {
    public String name;
    public String id;
    public String value;
    public int number;

    public StoredRecord(String name, String id, String value, int number) {
        this.name = name;
        this.id = id;
        this.value = value;
        this.number = number;
    }
}
