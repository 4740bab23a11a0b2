/*
 * Models a user profile with name, email, birth date, gender, a numeric country index, a
 * news-notification flag and arrays of schedule favorites, feedback and artist favorites, all
 * Java-serializable. getCountryName maps the country index to a name through a fixed table of 33
 * entries. The three arrays start empty, so for a new User their getters return empty arrays
 * rather than null.
 */
package com.selvatec.festivalsandroid.models;

import java.io.Serializable;

@SuppressWarnings("CanBeFinal")
public class User implements Serializable {

    /**
     * A fixed serialVersionUID keeps stored User objects readable after compatible class changes;
     * changing it makes Java deserialization reject previously written data with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 9103658319690261655L;

    private String name;
    private String dateBirth;
    private String email;
    private String gender;
    private Integer country;
    private boolean newsNotification = false;

    private String countryName;

    private Favorite fav[] = new Favorite[0];
    private Feedback feedback[] = new Feedback[0];
    private ArtistFavorite artist[] = new ArtistFavorite[0];

    public User() {
    }

    /**
     * this() runs the empty constructor, and the field initializers run under both constructors,
     * so either one starts with empty arrays and newsNotification false.
     */
    public User(String name, String email) {
        this();
        this.name = name;
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public String getDateBirth() {
        return dateBirth;
    }

    public void setDateBirth(String date) {
        this.dateBirth = date;
    }

    public String getEmail() {
        return email;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gen) {
        this.gender = gen;
    }

    public Integer getCountry() {
        return country;
    }

    public void setCountry(Integer cou) {
        this.country = cou;
    }

    public boolean isNewsNotification() {
        return newsNotification;
    }

    /**
     * Returns the field's array itself, so writes into the returned array change this User.
     */
    public Favorite[] getFav() {
        return fav;
    }

    public Feedback[] getFeedback() {
        return feedback;
    }

    /**
     * The index into this table is what country stores, so the order must not change: indexes 0 to
     * 31 name Mexican federal entities and index 32 is "Extranjero".
     */
    private final String states[] = {
            "Aguascalientes",
            "Baja California",
            "Baja California Sur",
            "Campeche",
            "Chiapas",
            "Chihuahua",
            "Ciudad de México",
            "Coahuila de Zaragoza",
            "Colima",
            "Durango",
            "Estado de México",
            "Guanajuato",
            "Guerrero",
            "Hidalgo",
            "Jalisco",
            "Michoacán de Ocampo",
            "Morelos",
            "Nayarit",
            "Nuevo León",
            "Oaxaca",
            "Puebla",
            "Querétaro",
            "Quintana Roo",
            "San Luis Potosí",
            "Sinaloa",
            "Sonora",
            "Tabasco",
            "Tamaulipas",
            "Tlaxcala",
            "Veracruz de Ignacio de la Llave",
            "Yucatán",
            "Zacatecas",
            "Extranjero"
    };

    /**
     * country selects an entry of states, so 14 gives "Jalisco" and 32 gives "Extranjero"; null
     * gives "", and a value below 0 or above 32 throws ArrayIndexOutOfBoundsException.
     */
    public String getCountryName() {
        if (country == null) {
            return "";
        } else {
            return states[country];
        }
    }


    public static class Favorite implements Serializable {
        public String schedule;
        public boolean value;

        /**
         * getClass().toString() is followed directly by "Schedule: ", so the text reads like
         * "class com.selvatec.festivalsandroid.models.User$FavoriteSchedule: s1, value: true".
         */
        public String toString() {
            return getClass().toString() + "Schedule: " + schedule + ", value: " + value;
        }
    }

    /**
     * Records an integer value for one schedule id; both fields are fixed by the constructor.
     */
    public static class Feedback implements Serializable {
        public final String schedule;
        public final int value;


        public Feedback(String scheduleId, int value) {
            this.schedule = scheduleId;
            this.value = value;
        }

        public String toString() {
            return getClass().toString() + "Schedule: " + schedule + ", value: " + value;
        }
    }

    @SuppressWarnings("unused")
    public static class ArtistFavorite implements Serializable {
        public final String artist;
        public final String event;
        public boolean value;

        public ArtistFavorite(String artistId, String eventId, boolean value) {
            this.artist = artistId;
            this.event = eventId;
            this.value = value;
        }

        public String toString() {
            return getClass().toString() + "ArtistFavorite: " + artist + ", value: " + value;
        }
    }
}
