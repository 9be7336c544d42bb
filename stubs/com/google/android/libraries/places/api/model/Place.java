package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/**
 * Stand-in for the Places SDK's Place: the fields of one place that a request asked for (the
 * others read null), built by the Places stand-in from the run's place list.
 */
public class Place {
    private final String name;
    private final String address;
    private final List<Type> types;
    private final LatLng latLng;
    private final PlusCode plusCode;
    private final AddressComponents addressComponents;

    public Place(String name, String address, List<Type> types, LatLng latLng, PlusCode plusCode,
                 AddressComponents addressComponents) {
        this.name = name;
        this.address = address;
        this.types = types;
        this.latLng = latLng;
        this.plusCode = plusCode;
        this.addressComponents = addressComponents;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public List<Type> getTypes() {
        return types;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public PlusCode getPlusCode() {
        return plusCode;
    }

    public AddressComponents getAddressComponents() {
        return addressComponents;
    }

    /** The fields a request may ask for (as in SDK 2.x). */
    public enum Field {
        ADDRESS, ADDRESS_COMPONENTS, ID, LAT_LNG, NAME, OPENING_HOURS, PHONE_NUMBER, PHOTO_METADATAS,
        PLUS_CODE, PRICE_LEVEL, RATING, TYPES, USER_RATINGS_TOTAL, VIEWPORT, WEBSITE_URI
    }

    /** Place types, in the SDK's (alphabetical) order. */
    public enum Type {
        ACCOUNTING, ADMINISTRATIVE_AREA_LEVEL_1, ADMINISTRATIVE_AREA_LEVEL_2, ADMINISTRATIVE_AREA_LEVEL_3,
        ADMINISTRATIVE_AREA_LEVEL_4, ADMINISTRATIVE_AREA_LEVEL_5, AIRPORT, AMUSEMENT_PARK, AQUARIUM,
        ARCHIPELAGO, ART_GALLERY, ATM, BAKERY, BANK, BAR, BEAUTY_SALON, BICYCLE_STORE, BOOK_STORE,
        BOWLING_ALLEY, BUS_STATION, CAFE, CAMPGROUND, CAR_DEALER, CAR_RENTAL, CAR_REPAIR, CAR_WASH,
        CASINO, CEMETERY, CHURCH, CITY_HALL, CLOTHING_STORE, COLLOQUIAL_AREA, CONTINENT,
        CONVENIENCE_STORE, COUNTRY, COURTHOUSE, DENTIST, DEPARTMENT_STORE, DOCTOR, DRUGSTORE,
        ELECTRICIAN, ELECTRONICS_STORE, EMBASSY, ESTABLISHMENT, FINANCE, FIRE_STATION, FLOOR, FLORIST,
        FOOD, FUNERAL_HOME, FURNITURE_STORE, GAS_STATION, GENERAL_CONTRACTOR, GEOCODE,
        GROCERY_OR_SUPERMARKET, GYM, HAIR_CARE, HARDWARE_STORE, HEALTH, HINDU_TEMPLE, HOME_GOODS_STORE,
        HOSPITAL, INSURANCE_AGENCY, INTERSECTION, JEWELRY_STORE, LAUNDRY, LAWYER, LIBRARY,
        LIGHT_RAIL_STATION, LIQUOR_STORE, LOCAL_GOVERNMENT_OFFICE, LOCALITY, LOCKSMITH, LODGING,
        MEAL_DELIVERY, MEAL_TAKEAWAY, MOSQUE, MOVIE_RENTAL, MOVIE_THEATER, MOVING_COMPANY, MUSEUM,
        NATURAL_FEATURE, NEIGHBORHOOD, NIGHT_CLUB, OTHER, PAINTER, PARK, PARKING, PET_STORE, PHARMACY,
        PHYSIOTHERAPIST, PLACE_OF_WORSHIP, PLUMBER, PLUS_CODE, POINT_OF_INTEREST, POLICE, POLITICAL,
        POST_BOX, POST_OFFICE, POSTAL_CODE, POSTAL_CODE_PREFIX, POSTAL_CODE_SUFFIX, POSTAL_TOWN,
        PREMISE, PRIMARY_SCHOOL, REAL_ESTATE_AGENCY, RESTAURANT, ROOFING_CONTRACTOR, ROOM, ROUTE,
        RV_PARK, SCHOOL, SECONDARY_SCHOOL, SHOE_STORE, SHOPPING_MALL, SPA, STADIUM, STORAGE, STORE,
        STREET_ADDRESS, STREET_NUMBER, SUBLOCALITY, SUBLOCALITY_LEVEL_1, SUBLOCALITY_LEVEL_2,
        SUBLOCALITY_LEVEL_3, SUBLOCALITY_LEVEL_4, SUBLOCALITY_LEVEL_5, SUBPREMISE, SUBWAY_STATION,
        SUPERMARKET, SYNAGOGUE, TAXI_STAND, TOURIST_ATTRACTION, TOWN_SQUARE, TRAIN_STATION,
        TRANSIT_STATION, TRAVEL_AGENCY, UNIVERSITY, VETERINARY_CARE, ZOO
    }
}
